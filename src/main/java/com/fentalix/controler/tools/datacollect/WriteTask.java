/*
 * Formats one DataRecord as a line "action,value,time,extra" ending in CRLF. It appends that line
 * to the external file and then to the internal one, creating parent directories as needed.
 */
package com.fentalix.controler.tools.datacollect;

import java.io.FileWriter;

final class WriteTask implements Runnable {

    private final DataRecord record;
    private DataWriter owner;

    WriteTask(DataWriter owner, DataRecord rc) {
        this.owner = owner;
        this.record = rc;
    }

    @Override
    public void run() {
        try {
            owner.buffer.append(record.getAction());
            owner.buffer.append(",");
            owner.buffer.append(record.getValue());
            owner.buffer.append(",");
            owner.buffer.append(record.getTime());
            owner.buffer.append(",");
            owner.buffer.append(record.getExtra());
            owner.buffer.append("\r\n");
            String s = owner.buffer.toString();
            // The line is copied out before the shared buffer is emptied, so the buffer is empty
            // again when the next task appends.
            owner.buffer.delete(0, owner.buffer.length());
            // write external storage
            owner.externalFile.getParentFile().mkdirs();
            FileWriter out = new FileWriter(owner.externalFile, true);
            out.write(s);
            out.flush();
            out.close();
            // write internal storage
            owner.internalFile.getParentFile().mkdirs();
            out = new FileWriter(owner.internalFile, true);
            out.write(s);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
