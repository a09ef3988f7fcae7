package com.lannedor.mobilesdk.chatbot

/**
 * Defines the presentation layer the chatbot should be displayed in.
 */
enum class AdaDisplayMode {
  /**
   * Indicates to present the chatbot as a modal.
   */
  MODAL { override fun value() = "modal" },

  /**
   * Indicates to present the chatbot as a pushed view.
   */
  PUSH { override fun value() = "push" };

  /**
   * A string representation of the chatbot's display mode.
   */
  abstract fun value(): String
}
