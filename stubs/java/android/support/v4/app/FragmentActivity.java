// Stand-in for the support library's FragmentActivity (served only as an AAR, which this Maven build
// cannot put on a class path): a framework Activity that hands back the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}
}
