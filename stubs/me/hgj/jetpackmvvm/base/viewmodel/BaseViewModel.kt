// Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, not served): the app's view models'
// base, a plain ViewModel (its viewModelScope comes from lifecycle-viewmodel-ktx).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Has no loadingChange in this stub, unlike JetpackMvvm's BaseViewModel, which carries one for
 * loading-dialog events.
 */
open class BaseViewModel : ViewModel()
