/*
 * Opens one client TCP link with Apache MINA to the given host and port, exchanging US-ASCII text
 * lines handled by ClientHandlerminal. The connect call blocks the caller until the attempt ends,
 * so the caller's thread must be able to wait. The connector is disposed once the session closes,
 * or at once when the connect fails.
 */
package com.rendara.tongfuzhineng.socket;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class Trpclickminal {

	public void statrc(String ipdizhi, int port) {
		final NioSocketConnector connector = new NioSocketConnector();
		// 设置编码过滤器
		DefaultIoFilterChainBuilder chain = connector.getFilterChain();
		TextLineCodecFactory cff = new TextLineCodecFactory(
				Charset.forName("US-ASCII"));
		// Integer.MAX_VALUE lifts the codec's line-length limit both ways, so no line is refused
		// for its size.
		cff.setDecoderMaxLineLength(Integer.MAX_VALUE);
		cff.setEncoderMaxLineLength(Integer.MAX_VALUE);
		chain.addLast("codec", new ProtocolCodecFilter(cff));
		connector.setHandler(new ClientHandlerminal());
		// 设置连接超时检查间隔
		connector.setConnectTimeoutCheckInterval(30);
		ConnectFuture cf = connector.connect(new InetSocketAddress(ipdizhi,
				port));
		// Waits until the connect succeeds or fails; an interrupt does not end the wait.
		cf.awaitUninterruptibly();
		// The connector and its threads are let go when its link ends, or at once without one.
		if (cf.isConnected()) {
			cf.getSession().getCloseFuture().addListener(new IoFutureListener<IoFuture>() {
				public void operationComplete(IoFuture future) {
					connector.dispose();
				}
			});
		} else {
			connector.dispose();
		}
	}
}
