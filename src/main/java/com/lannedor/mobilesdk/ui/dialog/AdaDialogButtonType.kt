package com.lannedor.mobilesdk.ui.dialog

/**
 * The look of a dialog button: PRIMARY is filled, SECONDARY is outlined.
 */
enum class AdaDialogButtonType {
    PRIMARY,
    SECONDARY
}
