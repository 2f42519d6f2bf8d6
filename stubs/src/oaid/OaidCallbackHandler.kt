// Stand-in for the OAID SDK's result callback, which Maven Central does not serve.
package oaid

interface OaidCallbackHandler {
    fun onGetOaid(oaid: String?)
}
