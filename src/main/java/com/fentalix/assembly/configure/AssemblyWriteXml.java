/*
 * Writes the fields of a CommonResource into a small XML description file at the given path,
 * replacing any file already there. A FileWriter is opened on the path and an XmlSerializer is
 * bound to it. The serializer emits one root element "sub", and each child carries attributes read
 * from getters on the resource. CompressZipEnd in MoudleMethodConfigure calls this and then parses
 * the same file back with ConvertUtils.
 */
package com.fentalix.assembly.configure;

import android.util.Log;
import android.util.Xml;

import com.fentalix.screensaver.controler.content.CommonResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * 生成简介xml
 *
 */
public class AssemblyWriteXml {
	/**
     * 写节目的描述到SD卡文件
     */
    public static void writeXmlToSD(String descriPath,CommonResource info) {
    	// 生成的文件可以存放在SD卡上。
    	File file = new File(descriPath);
    	Log.i("测试", "写入的文件" +descriPath);
    	// 当文件存在时，删除SD卡上的文件
    	if (file.exists()) {
    		// The result of delete is not checked, but the FileWriter below opens the file without
    		// append, so it starts from zero length either way.
    		file.delete();
    	}
    	try {
            FileWriter fos = new FileWriter(file);
            // 由Xml工具类得到XmlSerializer类
            XmlSerializer serializer = Xml.newSerializer();
            // 设置serializer的输出目标，也就是将内容输出到FileWriter所使用的文件上
            serializer.setOutput(fos);
            // 设置serializer的属性
            serializer.startDocument("utf-8", true);
            // "sub" stays open until the matching endTag near the end, so every child element
            // added here must keep its start and end tags balanced inside it.
            serializer.startTag(null, "sub");
            serializer.startTag(null, "prjocet");
            // Both attributes take the resource title. In CompressZipEnd the title has just been
            // set to "自定义", so that is what lands in both.
            serializer.attribute(null, "name", info.getResourceTitle());
            serializer.attribute(null, "icon_title", info.getResourceTitle());
            serializer.endTag(null, "prjocet");
            serializer.startTag(null, "author");
            serializer.attribute(null, "authorname", info.getResourceAuthor());
            serializer.endTag(null, "author");
            serializer.startTag(null, "secretword");
            // This is the only attribute guarded against null. With a null resource name the
            // "secretword" element is written with no "key" attribute at all.
            if(info.getResourceName() != null){
            	serializer.attribute(null, "key", info.getResourceName());
            }
            serializer.endTag(null, "secretword");
            serializer.startTag(null, "integral");
            // attribute takes strings, so numeric getters such as the pay point go through
            // String.valueOf.
            serializer.attribute(null, "paypoint", String.valueOf(info.getPayPoint()));
            serializer.endTag(null, "integral");
            serializer.startTag(null, "version");
            serializer.attribute(null, "workversion", info.getVersion());
            serializer.endTag(null, "version");
            serializer.startTag(null, "capacity");
            serializer.attribute(null, "worksize", info.getResourceSize());
            serializer.endTag(null, "capacity");
            serializer.startTag(null, "lasttime");
            serializer.attribute(null, "modification", info.getLastOperationTime());
            serializer.endTag(null, "lasttime");
            serializer.startTag(null, "download");
            serializer.attribute(null, "time", String.valueOf(info.getDownloadPoint()));
            serializer.endTag(null, "download");
            serializer.startTag(null, "websitetype");
            serializer.attribute(null, "resourcetype", info.getResourceType());
            serializer.endTag(null, "websitetype");
            serializer.startTag(null, "bgstyle");
            serializer.attribute(null, "stylechange", String.valueOf(info.getBgChangeStyle()));
            serializer.endTag(null, "bgstyle");
            serializer.endTag(null, "sub");
            // endDocument closes any tags still open and flushes the serializer output to the
            // FileWriter.
            serializer.endDocument();
    	} catch (IOException e) {
    		// I/O errors are only printed. The caller gets no signal, and a partly written file
    		// can remain at descriPath.
    		e.printStackTrace();
    	}
    }
}
