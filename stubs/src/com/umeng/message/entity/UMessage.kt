// Stand-in for the Umeng push SDK's UMessage (not served by Maven Central): a push message.
package com.umeng.message.entity

class UMessage {
    var title: String? = null
    var content: String? = null
    var extra: Map<String, String>? = null
}
