package ui.auth

/**
 * Login methods the auth screen can offer, one tab per enabled value.
 */
enum class AuthType {
  EMAIL_CODE,
  EMAIL,
  MAGIC_LINK,
  PHONE,
  WEB,
  SPBILF,
  OSTROV,
  USERNAME,
  CODE,
}
