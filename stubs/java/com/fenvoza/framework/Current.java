// Stand-in for the host: the current request, its reply and its one transaction.
package com.fenvoza.framework;

import com.fenvoza.framework.data.Transaction;

public class Current {
	private static final class State {
		RequestData request = new RequestData();
		ResponseData response = new ResponseData();
		Transaction transaction = new Transaction();
	}

	private static final ThreadLocal<State> state = ThreadLocal.withInitial(State::new);

	/** Starts a new request on this thread. */
	public static void init(RequestData request) {
		State s = new State();
		s.request = request;
		state.set(s);
	}

	public static RequestData getRequest() {
		return state.get().request;
	}

	public static ResponseData getResponse() {
		return state.get().response;
	}

	public static Transaction getTransaction() {
		return state.get().transaction;
	}
}
