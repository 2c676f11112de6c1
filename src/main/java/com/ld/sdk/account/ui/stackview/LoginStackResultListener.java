/*
 * Finishes a login started on a LoginStackView. It first closes the stat request, then derives the
 * phone mode from the session and passes the result to the page's handleSessionResult. If that
 * returns false the page is re-enabled. For example, code 1000 with a session that has no phone
 * reports no stat message and passes mode 3.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.StatReporter;

class LoginStackResultListener
        implements LoginListener
{ @Override
public void callback(int resultCode, String message, Session session)
{
    // Default mode, kept when the session is null or has a bound phone.
    int mode = 0;
    String reportMessage;
    // Codes 1000 and 3002 end the stat request with no message; every other code reports the
    // server message.
    if (resultCode == 1000 || resultCode == 3002)
    {
        reportMessage = null;
    }
    else
    {
        reportMessage = message;
    }
    // The page's requestId is read here, so it must already hold the stat request of this login
    // when the result arrives.
    StatReporter.getInstance().endRequest(page.activity, page.requestId, reportMessage);
    if (session != null)
    {
        // Stays 0 when session is null; 3 marks a session without a bound phone.
        mode = session.hasPhone ? 0 : 3;
    }
    // The page refreshes only when handleSessionResult returns false.
    if (!page.handleSessionResult(page.activity, mode, resultCode, message, session, page.clickListener))
    {
        page.refresh();
    }
}
    /**
     * The page whose activity, requestId and clickListener every callback reads.
     */
    final LoginStackView page;

	LoginStackResultListener(LoginStackView loginstackview)
	{
		page = loginstackview;
	}
}
