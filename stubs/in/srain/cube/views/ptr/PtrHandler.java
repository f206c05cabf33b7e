// Stand-in for ultra-ptr's PtrHandler: checkCanDoRefresh(content) tells whether a pull may start a
// refresh now, onRefreshBegin() starts it.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(View content);

    void onRefreshBegin();
}
