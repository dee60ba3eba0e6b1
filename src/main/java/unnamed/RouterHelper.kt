/*
 * Maps route paths to activity classes and starts the matching one from the application context.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.garrilix.common.activity.MessageAuthActivity
import com.garrilix.common.app.AppConfig

/** Opens the page registered under a route path, with the extras given. */
object RouterHelper {
    private val routes = mapOf<String, Class<*>>("/b_common/MessageAuthActivity" to MessageAuthActivity::class.java)

    @JvmStatic
    fun navigate(path: String, extras: Bundle?) {
        // An unknown path does nothing.
        val page = routes[path] ?: return
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        val intent = Intent(AppConfig.appContext, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras?.let { intent.putExtras(it) }
        AppConfig.appContext.startActivity(intent)
    }
}
