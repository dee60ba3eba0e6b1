package com.garrilix.walk.utils.ali

/**
 * The Alipay SDK's authorisation answer: its status, and the fields of its "k=v&k=v" result.
 * removeBrackets drops the quotes some SDK versions put around values.
 */
class AuthResult(answer: Map<String, String>, removeBrackets: Boolean) {
    /**
     * A missing "result" gives no fields. Parts without '=' or with an empty key are dropped,
     * values may hold further '=', and a repeated key keeps its last value.
     */
    private val fields = answer["result"].orEmpty().split("&").mapNotNull {
        val eq = it.indexOf('=')
        // trim removes every leading and trailing quote, not just one pair.
        if (eq <= 0) null else it.substring(0, eq) to it.substring(eq + 1).let { v -> if (removeBrackets) v.trim('"') else v }
    }.toMap()

    val resultStatus = answer["resultStatus"]
    val resultCode = fields["result_code"]
    val authCode = fields["auth_code"]
    val userId = fields["user_id"]
    val alipayOpenId = fields["alipay_open_id"]

    override fun toString() = "resultStatus=$resultStatus result=$fields"
}
