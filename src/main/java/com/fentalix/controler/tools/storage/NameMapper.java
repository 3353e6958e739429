package com.fentalix.controler.tools.storage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件名转换及缓冲流包围.
 */
public class NameMapper {

    /**
     * 对于读取操作, 包围一个缓冲流. 以提高效率.
     * @param in 输入流
     * @return 包了缓冲的流
     * @see java.io.BufferedInputStream#BufferedInputStream(InputStream)
     */
    public BufferedInputStream wrapInput(InputStream in) {
    	// An already buffered stream is returned as is, so it is not buffered twice.
    	if(in instanceof BufferedInputStream){
    		return (BufferedInputStream)in;
    	}
        return new BufferedInputStream(in);
    }

    /**
     * 对于写操作, 这里留个机会, 来包一下输出流.
     * @param out 原始输出流
     * @return 包围过的输出流.
     */
    public OutputStream wrapOutput(OutputStream out) {
        // Returns the stream unchanged; ProtectedFileIo adds its own buffering on top.
        return out;
    }

    /**
     * 将要编码成的文件名转换为可在文件系统中保存的名字.
     * @param fileName 原始文件名
     * @return 转换后的文件名
     */
    public String encodeName(String fileName) {
        // Returns the name unchanged; ProtectedFileIo applies it to every file name it writes.
        return fileName;
    }
    /**
     * 将文件系统中保存的文件名转换会原始文件编码的名字
     * @param fileName 读取到的文件名
     * @return 原始的文件编码名
     */
    public String decodeName(String fileName) {
        return fileName;
    }
}
