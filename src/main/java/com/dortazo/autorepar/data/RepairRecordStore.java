/*
 * Keeps repair records in one static list for the life of the process. Both methods lock on the
 * class, and getRecords hands out a copy, so callers never share the stored list.
 */
package com.dortazo.autorepar.data;

import com.dortazo.autorepar.data.model.RepairRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Records saved while the app runs, oldest first.
 */
public class RepairRecordStore {
    private static final List<RepairRecord> records = new ArrayList<>();

    public static synchronized void save(RepairRecord record) {
        records.add(record);
    }

    public static synchronized List<RepairRecord> getRecords() {
        return new ArrayList<>(records);
    }
}
