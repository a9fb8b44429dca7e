/*
 * Fragment that inflates the dashboard layout binding and returns its root view, adding nothing
 * beyond the shared setup from BaseFragment.
 */
package com.priretor.driverapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.priretor.driverapp.databinding.FragmentDashboardBinding

class FragmentDashboard : BaseFragment() {
	
	companion object {
		const val TAG = "Dashboard"
		
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The layout is inflated without the container, so its root is not attached here.
		val binding = FragmentDashboardBinding.inflate(inflater)
		return binding.root
	}
	
	
}
