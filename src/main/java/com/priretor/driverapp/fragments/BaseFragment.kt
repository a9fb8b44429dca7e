/*
 * Fragment base class that, in onCreate, copies the host activity's context, its shared handler
 * objects and its Handler into lateinit fields, so subclasses can use them directly. These fields
 * stay unset until onCreate has run, so reading them earlier, such as from a constructor, throws
 * UninitializedPropertyAccessException.
 */
package com.priretor.driverapp.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.priretor.driverapp.activities.ActivityMain
import com.priretor.driverapp.activities.BaseActivity
import com.priretor.driverapp.handlers.HandlerAlert
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.handlers.HandlerFiles
import com.priretor.driverapp.handlers.HandlerPermission
import com.priretor.driverapp.handlers.HandlerUtilities

open class BaseFragment() : Fragment() {

	lateinit var ctx: Context
	lateinit var baseActivity: BaseActivity
	
	lateinit var handlerAlert: HandlerAlert
	lateinit var handlerUtilities: HandlerUtilities
	lateinit var handlerPermission: HandlerPermission
	lateinit var handlerFiles: HandlerFiles
	lateinit var handlerApi: HandlerApi

	lateinit var fm: FragmentManager
	lateinit var handler: Handler
	
	override fun onCreate(savedInstanceState: Bundle?) 
	{
		super.onCreate(savedInstanceState)
		ctx             = requireContext()
		// The host activity must extend BaseActivity, or this cast throws ClassCastException when
		// the fragment is created.
		baseActivity    = (requireActivity() as BaseActivity)
		handlerAlert    = baseActivity.handlerAlert
		handlerUtilities= baseActivity.handlerUtilities
		handlerPermission = baseActivity.handlerPermission
		handlerFiles      = baseActivity.handlerFiles
		handlerApi        = baseActivity.handlerApi
		// This is the child manager, meant for fragments nested inside this one, not the
		// activity's manager.
		fm				  = childFragmentManager
		handler			  = baseActivity.handler

		// Only an ActivityMain host gets loading(false), and it gets it on every fragment
		// creation.
		if(baseActivity is ActivityMain)
			baseActivity.loading(false)
	}
}
