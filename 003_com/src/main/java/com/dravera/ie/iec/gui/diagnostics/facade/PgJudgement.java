/*
 * Facade over a generated Judgement that exposes its comment and text. The no-argument and config
 * constructors borrow a fresh Judgement from the pool, while the third wraps one supplied by the
 * caller. clone builds a new pooled wrapper and copies comment and text across, and
 * returnObjectsToPool returns the wrapped Judgement.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Judgement;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;

public class PgJudgement extends AbstractPvisObject implements Serializable
{
    private Judgement _judgement;

    /**
     * constructor with shared diagnostic conf
     */
    public PgJudgement() {
        this(DiagnosticManager.instance().getSharedConfig());
    }
    
    /**
     * constructor with explicit diagnostic conf
     */
    public PgJudgement(DiagnosticConfig config) {
        // The Judgement is borrowed from the pool, so it belongs to this wrapper until
        // returnObjectsToPool hands it back.
        this((Judgement)pool.borrowObject(Judgement.class), config);
    }

    /**
     *
     * constructor with the underlying Judgement object
     */
    public PgJudgement(Judgement judgement, DiagnosticConfig config) {
        super(false, config);
        _judgement = judgement;
    }

    public String getComment() {
        return _judgement.getComment();
    }

    public String getText() {
        return _judgement.getText();
    }

    public void setComment(String string) {
        _judgement.setComment(string);
    }

    public void setText(String string) {
        _judgement.setText(string);
    }

   Judgement getJudgement() {
        return _judgement;
    }

    void setJudgement(Judgement judgement) {
        _judgement = judgement;
    }

    /**
     * clone method create the correct deep copy
     */
    @Override
	public Object clone() {
        // The clone gets its own pooled Judgement; copying the two String values is enough, since
        // Strings are immutable.
        PgJudgement pgJudgement = new PgJudgement(getConfig());
        pgJudgement.setComment(this._judgement.getComment());
        pgJudgement.setText(this._judgement.getText());
        pgJudgement.setPilzObject(this.isPilzObject());
        return pgJudgement;
    }

    /**
     * returns all underlying objects to the according pool
     */
    @Override
	public void returnObjectsToPool() {
      // Only the Judgement is returned; the wrapper still holds the reference afterwards.
      pool.returnObject(_judgement);
    }
}
