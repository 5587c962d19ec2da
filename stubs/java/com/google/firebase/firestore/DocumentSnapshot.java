package com.google.firebase.firestore;

import com.google.firebase.BeanMapper;

import java.util.Map;

/** Stand-in for Firestore's DocumentSnapshot: the document's fields when it was read. */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** Fills a new T through its setters or fields; null when the document is missing. */
    public <T> T toObject(Class<T> valueClass) {
        return BeanMapper.fromPlain(data, valueClass);
    }
}
