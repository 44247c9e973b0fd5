package com.dravera.ie.pascal.library.constraints.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of constraints.xml: the list of constraint elements.
 */
@XmlRootElement(name = "constraints")
public class Constraints {

   private List<Constraint> constraint;

   public List<Constraint> getConstraint() {
      // a file without constraint elements holds an empty list of constraints
      if (constraint == null) {
         constraint = new ArrayList<>();
      }
      return constraint;
   }

   @XmlElement(name = "constraint")
   public void setConstraint(final List<Constraint> constraint) {
      this.constraint = constraint;
   }
}
