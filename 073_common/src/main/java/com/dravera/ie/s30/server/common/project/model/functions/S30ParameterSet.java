/*
 * JPA entity for table S30_PARAMETERSET, holding an index, a name and an eagerly loaded set of
 * S30Function rows. Cascade-all with orphan removal means functions are saved and deleted together
 * with their parameter set.
 */
package com.dravera.ie.s30.server.common.project.model.functions;

import com.dravera.ie.s30.server.common.project.model.S30DBFields;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = S30ParameterSet.TABLE_NAME)
public class S30ParameterSet implements S30DBFields {

    public static final String TABLE_NAME = "S30_PARAMETERSET";
    public static final String COLUMN_PINDEX = "P_INDEX";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_PARAMETERSET_ID = "PARAMETERSET_ID";
    @Column(name = "ID")
    @Id
    @GeneratedValue
    private Long id;
    @Column(name = S30ParameterSet.COLUMN_PINDEX)
    private Integer pIndex;
    @Column(name = S30ParameterSet.COLUMN_NAME)
    private String name;
    /**
     * The join column lives in the function table and is non-null, so each function row must
     * reference a parameter set.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name = S30ParameterSet.COLUMN_PARAMETERSET_ID, nullable = false)
    private Set<S30Function> functionList;

    /**
     * No-argument constructor for JPA.
     */
    @SuppressWarnings("unused")
    private S30ParameterSet() {
    }

    public S30ParameterSet(int pindex) {
        pIndex = pindex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Set<S30Function> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(Set<S30Function> functionList) {
        // Either side null swaps the reference. Otherwise the new elements are copied into the
        // existing set, so the provider keeps tracking one collection and orphan removal deletes
        // dropped functions. The same set is skipped, because clear() would empty it before
        // addAll.
        if (this.functionList == null || functionList == null) {
            this.functionList = functionList;
        } else if (this.functionList != functionList) {
            this.functionList.clear();
            this.functionList.addAll(functionList);
        }
    }

    /**
     * Unboxing throws NullPointerException if pIndex is null.
     */
    public int getPIndex() {
        return pIndex;
    }

    @Override
    public String toString() {
        return "S30ParameterSet{" +
                "id=" + id +
                ", pIndex=" + pIndex +
                ", name='" + name + '\'' +
                ", functionList=" + functionList +
                '}';
    }
}
