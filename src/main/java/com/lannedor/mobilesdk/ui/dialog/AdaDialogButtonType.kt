package com.lannedor.mobilesdk.ui.dialog

/**
 * The look of a dialog button: PRIMARY is filled with the brand colour, SECONDARY is light with
 * brand-coloured text.
 */
enum class AdaDialogButtonType {
    PRIMARY,
    SECONDARY
}
