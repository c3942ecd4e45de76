/*
 * Carries no data; posted on EventBus after sign-in fields are saved.
 */
package event

class UserInfoRespEvent
