package com.dravera.ie.iec.gui.middletiermodel.datablock;

import com.dravera.ie.iec.gui.middletiermodel.IApp;

public class SafetyAgentVerifier
{
    private static SafetyAgentVerifier _mySelf = null;

    /**
     * Has no state of its own; every query reads the application's agent flags at the moment of
     * the call.
     */
    private SafetyAgentVerifier() { }

    public static SafetyAgentVerifier instance()
    {
        // Lazy creation is unsynchronized, which does no harm because the class holds no state.
        if ( _mySelf == null )
        {
            _mySelf = new SafetyAgentVerifier();
        }
        return _mySelf;
    }

    /**
     * Where it is evident that an error is to be injected to the dataword values
     */
    public boolean isInjectDataWordsError()
    {
        // When this is true, checkDataWordContentCRC corrupts the computed CRC so that load
        // reports a content CRC failure.
        return IApp.singleton.getInstance().IsAgentActive( IDataBlockConsts.JDATABLOCK_GETDATAWORDS );
    }

    /**
     * Where it is evident that an error is to be injected to the typelist
     */
    public boolean isInjectTypeListError()
    {
        return IApp.singleton.getInstance().IsAgentActive( IDataBlockConsts.JDATABLOCK_GETTYPELIST );
    }

    /**
     * Where it is evident that an error is to be injected to the convert to binary
     */
    public boolean isInjectTypeToBinaryError()
    {
        return IApp.singleton.getInstance().IsAgentActive( IDataBlockConsts.JEDITDATA_TRANSLATETYPETOBINARY );
    }

    /**
     * Where it is evident that an error is to be injected to the convert to common base
     */
    public boolean isInjectToCommonBaseError()
    {
        return IApp.singleton.getInstance().IsAgentActive( IDataBlockConsts.JEDITDATA_CONVERTTOCOMMONBASE );
    }
}
