package utils

/** Sign-up input rules (see PasswordUtils). */
fun String.isValidEmail(): Boolean = PasswordUtils.isValidEmail(this)

fun String.isLength6to20(): Boolean = length in 6..20

/** At least one letter and one digit. */
fun String.isValidPwdStrength1(): Boolean = any { it.isLetter() } && any { it.isDigit() }
