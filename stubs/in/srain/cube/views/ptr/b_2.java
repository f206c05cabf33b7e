// Stand-in for ultra-ptr's PtrHandler, under the name the app's (obfuscated) code uses: a(content)
// is checkCanDoRefresh (may a pull start a refresh now?), d() is onRefreshBegin.
package in.srain.cube.views.ptr;

import android.view.View;

public interface b_2 {
    boolean a(View content);

    void d();
}
