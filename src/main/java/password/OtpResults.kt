package password

import otp.OtpResponse

/** Whether the code was sent or the password set ([OtpResponse.isSuccess], as the presenter reads it). */
val OtpResponse.success: Boolean get() = isSuccess
