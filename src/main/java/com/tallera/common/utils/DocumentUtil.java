/*
 * Builds dom4j Document objects from an XML string, a file or an input stream. Every entry point
 * gets its reader from newReader, which turns off external general entities, external parameter
 * entities and external DTD loading before anything is parsed. If the parser rejects one of those
 * features, the SAXException is wrapped in a DocumentException, so callers handle only one
 * exception type.
 */
package com.tallera.common.utils;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DocumentUtil {
	/**
	 * 获取Document对象
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static Document getDocByXml(String xml) throws DocumentException {
		return newReader().read(new StringReader(xml));
	}
	/**
	 * 获取Document对象
	 * @param file
	 * @return
	 * @throws DocumentException
	 */
	public static Document getDocByFile(File file) throws DocumentException {
		return newReader().read(file);
	}
	/**
	 * 获取Document对象
	 * @param io
	 * @return
	 * @throws DocumentException
	 */
	public static Document getDocByIo(InputStream io) throws DocumentException{
		return newReader().read(io);
	}

	// 禁止解析外部实体
	private static SAXReader newReader() throws DocumentException {
		// A new reader is made on each call, so no parser state is shared between callers or
		// threads.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		return reader;
	}
}
