// Stand-in for the Baidu map SDK's MKOLUpdateElement: one downloaded offline city map.
package com.baidu.mapapi.map.offline;

public final class MKOLUpdateElement {
    private MKOLUpdateElement() {
    }
}
