/*
 * Tracks the transaction ids this screen started, so that shared event-bus results can be matched
 * to it. Ids are added by createTransaction or addTransaction, and each one is consumed by one
 * successful isMyTransaction. All methods synchronize on the instance.
 */
package com.nortetia.controller.base.ui;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.vo.BaseVo;
import com.nortetia.controller.base.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

public class Transactions {
    private static final String TAG = Transactions.class.getSimpleName();
    private List<String> transacations = new ArrayList<String>();

    public synchronized String createTransaction() {
        // Ids are millisecond timestamps, so two created in the same millisecond are equal. The
        // list keeps both, and each match removes one.
        String tran = String.valueOf(System.currentTimeMillis());
        transacations.add(tran);
        return tran;
    }


    public synchronized String addTransaction(String tran) {
        transacations.add(tran);
        return tran;
    }

    public synchronized boolean isMyTransaction(BaseVo vo) {
        // A null event, or one with no id, counts as a match and reaches every listener. An
        // unknown or already consumed id returns false.
        boolean result = true;
        if (vo == null) {
            return result;
        }
        String tran = vo.transaction();
        if (tran != null && !tran.equals("")) {
            result = transacations.remove(tran);
        }
        if (result) {
            MLog.i(TAG, vo);
        }
        return result;
    }

    public synchronized boolean isMyTransaction(ErrorVo vo) {
        boolean result = true;
        if (vo == null) {
            return result;
        }
        String tran = vo.transaction;
        if (tran != null && !tran.equals("")) {
            result = transacations.remove(tran);
        }
        if (result) {
            MLog.i(TAG, vo);
        }
        return result;
    }

    public synchronized void clear() {
        transacations.clear();
    }
}
