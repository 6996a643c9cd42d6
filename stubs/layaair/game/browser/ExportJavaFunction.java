// Stand-in for the game engine's JS bridge: the engine itself is not part of this project.
// CallBackToJS logs what would reach JS under the tag ExportJavaFunction, so it can be read.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    /**
     * Only logs here; the engine's version calls into JS.
     */
    public static void CallBackToJS(Class<?> cls, String methodName, String json) {
        Log.i(TAG, cls.getSimpleName() + "." + methodName + " " + json);
    }
}
