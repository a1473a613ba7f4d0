/*
 * Base fragment that inflates the layout named by getLayoutId, calls initViews once the view
 * exists, and exposes activity results as a Single. startForResult keeps one emitter per random
 * request code, and onActivityResult completes or fails it.
 */
package app.base.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.ui.extensions.mainThread
import com.mirovel.android.core3.view.fragment.DelegatingFragment
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Random

abstract class BaseFragment : DelegatingFragment() {

    private val activityResultCallbacks = linkedMapOf<Int, SingleEmitter<Intent>>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        return inflater.inflate(getLayoutId(), container, false)
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * initViews runs after the superclass onViewCreated() has completed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    open fun initViews() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; null data fails the Single with IllegalStateException, and
        // unknown codes are ignored.
        if (data != null)
            activityResultCallbacks[requestCode]?.onSuccess(data)
        else activityResultCallbacks[requestCode]?.onError(IllegalStateException())
    }

    fun startForResult(intent: Intent): Single<Intent> {
        val random = Random()
        // Codes are drawn from 0..9998 and redrawn until free in this fragment's own map, which is
        // separate from the activity's.
        var requestCode = random.nextInt(9999)
        while (activityResultCallbacks.containsKey(requestCode)) {
            requestCode = random.nextInt(9999)
        }

        return Single.create<Intent> {
            activityResultCallbacks[requestCode] = it
        }.doOnSubscribe {
            startActivityForResult(intent, requestCode)
        }
                .mainThread()
    }


}
