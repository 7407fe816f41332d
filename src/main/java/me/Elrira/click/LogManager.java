/*
 * Appends lines to a log file, creating the file and its parent directories if they are missing
 * and opening one appending writer on the first write. Each log call flushes at once, so lines
 * reach disk without waiting for closeStream, which releases the writer at shutdown. Errors are
 * reported through Main.log as warnings and are never thrown to the caller.
 */
package me.Elrira.click;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

public class LogManager {

    protected File logFile;
    protected BufferedWriter writer;

    public LogManager(File file) {
        this.logFile = file;
    }

    public void log(String line) {
        checkInitFile();
        if (writer == null) {
            try {
                // Append mode keeps earlier entries across restarts; the writer stays in the field
                // so later calls reuse it.
                writer = new BufferedWriter(new FileWriter(logFile, true));
            } catch (IOException e) {
                Main.log(Level.WARNING,
                        "IOException thrown whilst initializing buffered writer: " + e.getMessage());
                // Returning here leaves writer null, so the next call tries to open it again.
                return;
            }
        }
        // line must be non-empty, because charAt(length - 1) needs at least one character; "a" and
        // "a\n" both end up as one line.
        if (line.charAt(line.length() - 1) != '\n')
            line = line + '\n';
        try {
            writer.write(line);
            writer.flush();
        } catch (IOException e) {
            Main.log(Level.WARNING,
                    "IOException thrown whilst writing to log file: " + e.getMessage());
        }
    }

    public void closeStream() {
        if (writer == null) {
            Main.log(Level.WARNING, "Tried to close a writer that wasn't even initialized.");
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            Main.log(Level.WARNING,
                    "IOException thrown whilst closing buffered writer: " + e.getMessage());
        }
    }

    /**
     * Runs before every write; mkdirs comes first because createNewFile cannot create a file whose
     * parent folder is missing.
     */
    protected void checkInitFile() {
        if (!logFile.exists()) {
            try {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            } catch (IOException e) {
                Main.log(Level.WARNING,
                        "IOException thrown whilst creating log file: " + e.getMessage());
            }
        }
    }
}
