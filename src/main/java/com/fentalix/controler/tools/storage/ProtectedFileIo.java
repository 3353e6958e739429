package com.fentalix.controler.tools.storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 使用Java IO以{@link NameMapper}进行文件读写操作的工具类.
 */
public final class ProtectedFileIo {

    private NameMapper nameMapper;

    public ProtectedFileIo() {
        nameMapper = new NameMapper();
    }

    /**
     * 根据保存的目录storageDir和文件fileName打开一个缓冲的IO流.
     * 具体效果看{@link FileInputStream#FileInputStream(File)}
     *
     * @param storageDir 存储的目录
     * @param fileName 文件名
     * @return 返回一个用来读取该文件的IO流
     * @throws FileNotFoundException
     * @see File
     */
    public BufferedInputStream openStream(String storageDir, String fileName) throws FileNotFoundException {
    	// Reading passes the name through decodeName, while writeFile uses encodeName.
    	fileName = nameMapper.decodeName(fileName);
        File file = new File(storageDir, fileName);
        return nameMapper.wrapInput(new FileInputStream(file));
    }

    /** Same as {@link #openStream(String, String)}. */
    public BufferedInputStream readFile(String storageDir, String fileName) throws FileNotFoundException {
        return openStream(storageDir, fileName);
    }

    /**
     * 从数据流中写资源文件到制定文件fileName中
     * @param storageDir 保存的目录
     * @param fileName 文件名
     * @param in 资源文件输入流
     * @throws IOException 
     */
    public void writeFile(String storageDir, String fileName, InputStream in) throws IOException {
        writeFile(storageDir, fileName, in, false);
    }

    /**
     * 从数据流中写资源文件到制定文件fileName中
     * @param storageDir 保存的目录
     * @param fileName 文件名
     * @param in 资源文件输入流
     * @param append 是否追加到文件后面
     * @throws IOException
     */
    public void writeFile(String storageDir, String fileName, InputStream in, boolean append) throws IOException {
    	fileName = nameMapper.encodeName(fileName);
        File saveFile = new File(storageDir, fileName);
        // Creates missing parent directories. If this fails, the FileOutputStream below throws
        // instead.
        saveFile.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(saveFile, append);
        // The buffer goes outside the mapper's wrapper, so the wrapper receives the buffered
        // writes.
        out = new BufferedOutputStream(nameMapper.wrapOutput(out));
        byte[] bytes = new byte[8192];
        int len;
        // Copies until read returns -1. An empty input gives an empty file, or leaves the file
        // unchanged when appending.
        while (true) {
            len = in.read(bytes);
            if (len == -1) {
                break;
            }
            out.write(bytes, 0, len);
        }
        out.flush();
        out.close();
        // This method closes the caller's input stream after a full copy.
        in.close();
    }

}
