package com.selbetia.pos.library.domainobjects.calculation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text tables CartCalculator logs: a title, a header of column titles and rows whose
 * values are formatted by the columns set last.
 */
public class CalculationLogger {

    /** A column: its title, a String.format conversion such as "s" or ".2f", and its width. */
    public static class ColumnSpec {
        final String title;
        final String format;
        final int width;

        public ColumnSpec(String title, String format, int width) {
            this.title = title;
            this.format = format;
            this.width = width;
        }
    }

    private List<ColumnSpec> mColumns = new ArrayList<>();
    private final StringBuilder mOutput = new StringBuilder();

    public void setColumns(List<ColumnSpec> columns) {
        mColumns = columns;
    }

    public void addNewline() {
        mOutput.append('\n');
    }

    public void addTitle(String title) {
        mOutput.append(title).append('\n');
    }

    public void addHeader() {
        for (ColumnSpec column : mColumns) {
            mOutput.append(String.format("%" + column.width + "s", column.title));
        }
        mOutput.append('\n');
    }

    /**
     * Values beyond the columns are left out, and a null value is written as "null".
     */
    public void addRow(Object... values) {
        for (int i = 0; i < values.length && i < mColumns.size(); i++) {
            ColumnSpec column = mColumns.get(i);
            String format = values[i] == null ? "s" : column.format;
            mOutput.append(String.format("%" + column.width + format, values[i]));
        }
        mOutput.append('\n');
    }

    public String getOutput() {
        return mOutput.toString();
    }

    public void reset() {
        mOutput.setLength(0);
    }
}
