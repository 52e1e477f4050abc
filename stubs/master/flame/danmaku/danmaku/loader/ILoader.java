/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Loads the raw danmaku data for a parser. */
public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
