package unnamed

import com.dati.mvvm.model.RequestFailModel

/** Builds a ResultCallback for the bean type that the success lambda takes. */
inline fun <reified T : Any> ResultCallback(noinline success: (T?) -> Unit, noinline fail: (RequestFailModel) -> Unit) =
    ResultCallback(T::class.java, success, fail)
