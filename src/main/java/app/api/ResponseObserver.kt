package app.api

import app.base.view.BaseView
import app.network.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The observer presenters subscribe their backend calls with. On success it hides the view's
 * loading dialog (unless hideLoading is false) and hands the body to onSuccess, onResponse and
 * onSuccessResponse, whichever the caller overrides. On failure it hides the dialog, signs out to
 * the sign-in screen when the server refuses the session (401) and handleTicket is set, and
 * otherwise shows the server's message (its "error", or "description" for a Parsian gateway
 * response): with the result sheet when the answer carries a code (a pending transaction's code
 * among them), else as a warning, or a toast when showDialog is false; hideMessage keeps it silent.
 */
abstract class ResponseObserver<T>(
    private val view: BaseView?,
    private val hideMessage: Boolean = false,
    private val isParsianResponse: Boolean = false,
    private val showDialog: Boolean = true,
    private val hideLoading: Boolean = true,
    private val handleTicket: Boolean = true,
    // Passed by TransactionsPresenter's daily profits call; nothing in the tree shows what it changes.
    @Suppress("unused") private val handleMobileError: Boolean = false
) : SingleResponseObserver<T>() {

    override fun onSuccess(response: T?) {
        if (hideLoading) view?.hideLoadingDialog()
        onResponse(response)
        onSuccessResponse(response)
        onComplete()
    }

    /** Runs after the answer has been handed on (the observers that override it hide their progress again). */
    open fun onComplete() {}

    open fun onResponse(response: T?) {}

    open fun onSuccessResponse(response: T?) {}

    override fun onError(t: Throwable) {
        view?.hideLoadingDialog()
        if (t is HttpException && t.code() == 401 && handleTicket) {
            view?.dismissDialog()
            return
        }
        if (hideMessage) return
        val body = (t as? HttpException)?.response()?.errorBody()?.string()
        val message = serverMessage(body) ?: t.message ?: return
        val code = try {
            JsonParser.parseString(body).asJsonObject.get("code")?.asString
        } catch (e: Exception) {
            null
        }
        when {
            code != null -> view?.showTitledMessage(message, code)
            showDialog -> view?.showWarning(message)
            else -> view?.showToast(message)
        }
    }

    private fun serverMessage(body: String?): String? {
        val result = try {
            Gson().fromJson(body ?: return null, ApiResult::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return (if (isParsianResponse) result.getDescription() else result.getError()).takeUnless { it.isNullOrEmpty() }
    }
}
