package com.selbetia.pos.audits.domainobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored audits gathered for one upload: their row ids and their JSON bodies, joined with commas
 * so that "[" + getBatchMessage() + "]" is the JSON array that is sent.
 */
public class AuditBatch {
    private final List<Long> ids = new ArrayList<>();
    private StringBuilder batchMessage;

    public List<Long> getIds() {
        return ids;
    }

    public int getCount() {
        return ids.size();
    }

    public void addId(long id) {
        ids.add(id);
    }

    /**
     * Null until the first body is added.
     */
    public String getBatchMessage() {
        return batchMessage == null ? null : batchMessage.toString();
    }

    public void addContentBody(String contentBody) {
        if (batchMessage == null) {
            batchMessage = new StringBuilder();
        } else {
            batchMessage.append(',');
        }
        batchMessage.append(contentBody);
    }

    /**
     * The text one body adds to a batch of its own; a null body adds nothing.
     */
    public String getSingleBodyForBatch(String contentBody) {
        return contentBody == null ? "" : contentBody;
    }
}
