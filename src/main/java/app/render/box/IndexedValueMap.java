/*
 * Keeps two separate tables of values keyed by int index, one for y entries and one for cell
 * entries. Each setter stores the holder's value field, and each getter returns Defaults.EMPTY
 * when nothing is found.
 */
package app.render.box;

import java.util.HashMap;
import java.util.Map;

final class IndexedValueMap {

    final Map yValues = new HashMap();
    final Map xValues = new HashMap();

    void setYValue(int column, ValueSource column_or_box) {
        // The argument is cast to ValueHolder, so passing any other kind of source throws
        // ClassCastException.
        yValues.put(new Integer(column), ((ValueHolder)(column_or_box)).value);
    }

    Object getYValue(int column) {
        Object data = yValues.get(new Integer(column));
        // A missing index and a stored null both read back as Defaults.EMPTY, so callers cannot
        // tell them apart.
        return data == null ? Defaults.EMPTY : data;
    }

    void setCellValue(int i, TableRow row) {
        xValues.put(new Integer(i), ((ValueHolder)(row)).value);
    }

    Object getCellValue(int i) {
        Object data = xValues.get(new Integer(i));
        return data == null ? Defaults.EMPTY : data;
    }

}
