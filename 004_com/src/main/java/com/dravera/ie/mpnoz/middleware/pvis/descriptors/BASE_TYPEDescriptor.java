package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.INSTANCE;

/**
 * Class BASE_TYPEDescriptor: a diagnostic base type (its id is the base type's name) with its INSTANCE elements.
 */
@SuppressWarnings("all")
public class BASE_TYPEDescriptor extends PvisClassDescriptor<BASE_TYPE> {

    public BASE_TYPEDescriptor() {
        super(BASE_TYPE.class);
        attribute("id", String.class, BASE_TYPE::getId, BASE_TYPE::setId);
        elements("INSTANCE", INSTANCE.class, BASE_TYPE::getINSTANCE, BASE_TYPE::addINSTANCE, INSTANCE::new);
    }

}
