package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/**
 * A page whose content is the bound layout of layoutId(), with the view model its first type
 * argument names. In onCreate, initView runs, then createObserver.
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then set as the content, so the binding holds
        // the root view.
        mDatabind = DataBindingUtil.inflate(layoutInflater, layoutId(), null, false)
        // With the activity as lifecycle owner, LiveData bound in the layout updates only while
        // the page is active.
        mDatabind.setLifecycleOwner(this)
        setContentView(mDatabind.root)
        // The view model class comes from the first type argument. It is scoped to this activity
        // and survives rotation.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        // mViewModel is set before initView, so initView may use it. createObserver runs after the
        // views are ready.
        initView(savedInstanceState)
        createObserver()
    }
}
