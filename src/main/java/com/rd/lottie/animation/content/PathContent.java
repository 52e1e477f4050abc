package com.rd.lottie.animation.content;

import com.rd.vecore.graphics.Path;

/**
 * The 'content' of a path. A 'path' is an object that serves as a data source for other things.
 */
interface PathContent extends Content {
    /**
     * get手绘顶点数据
     */
    Path getPath();
}
