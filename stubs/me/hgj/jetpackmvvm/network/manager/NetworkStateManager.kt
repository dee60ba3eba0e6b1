// Stand-in for JetpackMvvm's network-state manager (me.hgj.jetpackmvvm, not served): a process-wide
// live value of the network state that pages observe while their view lives.
package me.hgj.jetpackmvvm.network.manager

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NetState

class NetworkStateManager private constructor() {
    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}

/**
 * Replays its last value to a new observer in this stub, unlike JetpackMvvm's EventLiveData, which
 * does not.
 */
class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }
}
