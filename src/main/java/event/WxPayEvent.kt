/*
 * Carries no data; posted on EventBus when WeChat reports payment success.
 */
package event

class WxPayEvent
