// Stands in for com.tbruyelle.rxpermissions2 (RxPermissions), which no registry here serves: asks Android for the permissions and answers whether all were granted.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: Activity) {

    /** Emits once: true when every permission is granted (asking the user for the missing ones). */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val missing = permissions.filter { !isGranted(it) }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Observable.just(true)
        } else {
            val fragment = RequestFragment()
            activity.fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.request(missing.toTypedArray())
        }
    }

    fun isGranted(permission: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** A headless fragment that receives the permission answer. */
    class RequestFragment : Fragment() {
        private val result = PublishSubject.create<Boolean>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        fun request(permissions: Array<String>): Observable<Boolean> {
            requestPermissions(permissions, REQUEST_CODE)
            return result.take(1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
