// The start command: boots the app under Robolectric (its host here) with the server stand-in on
// loopback, goes on from the splash to the home tab and then the "me" tab as the device would, and
// prints the visible texts of each screen and saves a PNG of it under target/.
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysator.yinpin.activity.LaunchActivity
import com.cysator.yinpin.activity.MainActivity
import com.cysator.yinpin2.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        server.ApiServer.start()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        settle()
        show(main, "home")
        main.findViewById<View>(R.id.navigation_me).performClick()
        settle()
        show(main, "me")
    }

    private fun settle() = repeat(30) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== $name: ${texts(root).joinToString(" | ")}")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/start-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
