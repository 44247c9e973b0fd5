package com.dravera.ie.pmimicro.middletier;

import java.util.Vector;

/**
 * Runs every proxy call on one private worker thread, so the proxy is only ever created and used
 * there; each public method blocks its caller until that thread has run the call.
 */
public class IDownloadToolsProxyAdapter {
    interface ITaskDetails {
       public Object performTask();
    }
    
    //******************************************************
    //           Worker Task Class
    //******************************************************
    class WorkerTask {
        /**
         * Set once at construction; run exactly once by the worker thread.
         */
        private ITaskDetails  _details;
        private Object        _result;
        private volatile boolean _finished = false;
        
        public WorkerTask(ITaskDetails taskDetails){
            _details = taskDetails;
        }
        
        /**
         * Runs on the worker thread; _finished is set only after _result, so a caller that sees
         * true reads the stored result.
         */
        public void performTask() {
            try {
                _result = _details.performTask();
            } finally {
                _finished = true;
            }
        }
        
        public Object getResult(){
            return _result;
        }
        
        /**
         * Polled from the calling thread. The field is volatile, so a caller that sees true also
         * sees the stored result.
         */
        public boolean isFinished(){
            return _finished;
        }
        
    }
    
    //******************************************************
    //           WorkerThread Class
    //******************************************************
    private WorkerThread _workerThread;
    private Thread       _thread;
    private IDownloadToolsProxy _proxy;

    class WorkerThread implements Runnable {
       /**
        * Vector is synchronized, so add from callers and remove(0) from the worker do not corrupt
        * the list. Tasks run in the order they were added.
        */
       private Vector _list = new Vector();
       private boolean running = true;
       private volatile boolean _destroyCalled = false;
       
       /**
        * Returns false once destroyCalled() has been called; runTask then returns null without
        * waiting. Destroy calls destroyCalled() once it succeeds.
        */
       public boolean addTask(WorkerTask task){
           if (_destroyCalled){
               return false;
           }
           _list.add(task);
           return true;
       }
       
       public void destroyCalled(){
           _destroyCalled = true;
       }
       
       /**
        * Ends the loop after the current task or sleep; tasks still queued are never run, and
        * callers waiting on them keep polling.
        */
       public void stopThread(){
           running = false;
       }
       
       public void run(){          
           // The proxy exists only after this line runs. A task queued earlier still waits in the
           // list, because the loop starts only after this assignment.
           _proxy = new IDownloadToolsProxy();  //create and use the proxy on this thread only!
            
            //Loop here until stopThread is called.
            while(running) {
                // Polls every 100 ms instead of blocking, so a new task can wait up to about 100
                // ms before it starts.
                if (_list.isEmpty()){
                    try {
                        Thread.sleep(100);
                    } catch(Exception ex){
                        
                    }
                } else {
                    // If performTask throws, that task finishes with a null result and the loop
                    // goes on with later tasks.
                    WorkerTask task = (WorkerTask) _list.remove(0);
                    try {
                        task.performTask();
                    } catch (RuntimeException ex) {
                        
                    }
                }
            }//end while(running) loop
       }//end run method
    }//end workerThread
    
    /**
     * Starts the worker at once; every instance owns one thread that keeps running until Destroy
     * succeeds.
     */
    public IDownloadToolsProxyAdapter(){
        _workerThread = new WorkerThread();  //start the workerThread 
        _thread = new Thread(_workerThread);
        _thread.start();
    }
    
    /**
     * Blocks the caller, polling every 100 ms, until the worker has run the task; there is no
     * timeout. Returns null when the task is refused, so the callers that unbox a Long or Boolean
     * would throw NullPointerException.
     */
    private Object runTask(ITaskDetails dets){
        WorkerTask task = new WorkerTask(dets);
        if (_workerThread.addTask(task)== false){
            return null;  //terminating for some reason
        }
        boolean interrupted = false;
        while (task.isFinished() == false){  //wait for the task to return
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex){
                interrupted = true;
            }
        }
        if (interrupted){
            Thread.currentThread().interrupt();
        }
        return task.getResult();
    }
    
    //Public: Open the COM port with the specified configuration and PL library version.
    private boolean open = false;  //variable to track if open() has been called or not.
    /**
     * The result holds both the return code and the connection id read from the proxy right after
     * the call.
     */
    public OpenResultDataObject open(final String configuration, final short plversion)
    {
        final String config = configuration;
        final short ver = plversion;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                // Set before the proxy call, so the later methods treat the connection as open
                // even when the open call failed.
                open = true;  //set to true on the first call to open()
                OpenResultDataObject openResultInfo = new OpenResultDataObject();
                long openResultReturnCode = _proxy.open(config, ver);
                long openResultConnectionId = _proxy.getOpenResultConnectionId();
                openResultInfo.setOpenResultReturnCode(openResultReturnCode);
                openResultInfo.setOpenResultConnectionId(openResultConnectionId);
                
                return openResultInfo;
            }
        };
        Object res = runTask(dets);
        return (OpenResultDataObject) res;
    }

    //Public: Close the COM port using the specified connection ID.
    public long close(final long lConnectionID_p)
    {
        final long id = lConnectionID_p;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                // Cleared whatever id is passed and whatever close returns; one close blocks all
                // later calls until open runs again.
                open = false;  //set open variable to false if the close method has been called.
                return new Long(_proxy.close(id));
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }
    
    //Public: Send a file from the source (PC) to the target (Micro) with the specified name.
    public long sendFile(final String src, final String dest)
    {
        final String sr = src;
        final String des = dest;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                // When open has not been called, returns 0 without calling the proxy, so callers
                // cannot tell this case from a proxy return of 0 by the code alone.
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.sendFile(sr, des));
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }

    //Public: Get the file information of the specified file. For wildcard characters see the definition of operating system user guide.    
    public FileInfoResultDataObject getFileInfo(final String src, final short max)
    {
        final String sr = src;
        final short mx = max;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                // Returns null here, unlike the long-returning methods, which return 0.
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return null;
                } else {
                    FileInfoResultDataObject fileInfoResult = new FileInfoResultDataObject();
                    
                    long retCode = _proxy.getFileInfo(sr, mx);
                    // Reads the result count from proxy state filled by the getFileInfo call just
                    // before; both must stay in this order on this thread.
                    int noOfFiles = _proxy.getFileInfoResultSize();
                    
                    fileInfoResult.setFileInfoResultCode(retCode);
            
                    FileInfoList fileInfoList = new FileInfoList();

                    for(int i=0; i < noOfFiles; i++) {  //unmarshalling the returned file information
                        // Entries that are not files are skipped, so the list can be shorter than
                        // noOfFiles.
                        if (_proxy.isFile(i) == true) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setName(_proxy.getFileInfoResultName(i));
                            fileInfo.setFilesize(_proxy.getFileInfoResultSize(i));
                            SystemTimeDataObject  fileTime = new SystemTimeDataObject();
                            fileTime.setYear(_proxy.getFileInfoResultTimeStampYear(i));
                            fileTime.setMonth(_proxy.getFileInfoResultTimeStampMonth(i));
                            fileTime.setDay(_proxy.getFileInfoResultTimeStampDay(i));
                            fileTime.setHour(_proxy.getFileInfoResultTimeStampHour(i));
                            fileTime.setMinute(_proxy.getFileInfoResultTimeStampMin(i));
                            fileTime.setSecond(_proxy.getFileInfoResultTimeStampSec(i));
                            fileInfo.setFileTime(fileTime);
                            fileInfoList.addFileInfo(fileInfo);
                        }
                    }
                    fileInfoResult.setList(fileInfoList);
                    return fileInfoResult;
                }
            }
        };
        Object res = runTask(dets);
        return (FileInfoResultDataObject) res;
    }
 
    //Public: Delete a file from the target (Micro)
    public long deleteFile(final String src)
    {
         final String sr = src;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
        
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.deleteFile(sr));
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }
 
    //Public: Set time and date in the Micro.
    public long setTime(final SystemTimeDataObject dateTime)
    {
         final SystemTimeDataObject time = dateTime;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    long ret = _proxy.setTime(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
                    return new Long(ret);
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }

    //Public: Get time and date of the Micro.
    public DateTimeDataObject getTime()
    {
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return null;  //The connection is not open
                } else {
                    DateTimeDataObject date = new DateTimeDataObject();
                    
                    // The timestamp fields are read from the proxy after this call; they are
                    // stored whatever retCode says.
                    long retCode = _proxy.getTime();
                    SystemTimeDataObject timeData = new SystemTimeDataObject();
                    timeData.setYear(_proxy.getTimeResultYear()); 
                    timeData.setMonth(_proxy.getTimeResultMonth()); 
                    timeData.setDay(_proxy.getTimeResultDay());   
                    timeData.setHour(_proxy.getTimeResultHour());  
                    timeData.setMinute(_proxy.getTimeResultMin()); 
                    timeData.setSecond(_proxy.getTimeResultSec());      
                    date.setDateTimeReturnCode(retCode);
                    date.setDateTimeValue(timeData);
                    return date;
                }
            }

        };
        Object res = runTask(dets);
        return (DateTimeDataObject) res;

    }

    //Public: Reset the Micro and start its program.
    public long start()
    {
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.start());
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }

    //Public: Reset the Micro and stop its program.    
    public long stop()
    {
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.stop());
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }

    //Public: Set the COM port into specified boudrate
    public long selectSpeed(final String baudrate, final short timeout)
    {
        final String rate = baudrate;
        final short time = timeout;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.selectSpeed(rate, time));
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();        
    }
 
    //Public: Get the file specified by the source (PC) and dest (Micro) filename.
    public long getFile(final String src, final String dest)
    {
        final String sr = src;
        final String dst = dest;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                if (open == false){  //check if the connection is open or not.
                    System.out.println("Connection not open");
                    return new Long(0); //The connection is not open
                } else {
                    return new Long(_proxy.getFile(sr, dst));
                }
            }
        };
        Object res = runTask(dets);
        return ((Long) res).longValue();
    }
    
    //Fetch human readable description of the return code values.
    public String getErrorComment(final long error)
    {
        final long err = error;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                // Does not check open; works before open and after close.
                return _proxy.getErrorComment(err);
            }
        };
        Object res = runTask(dets);
        return (String) res;    
    }
            
    //Public: Get a list of available COM ports.        
    public ComPortList getComPorts()
    {
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                ComPortList comPortList = new ComPortList();

                long ret = _proxy.getComPorts();
                // When ret is not 0, an empty list is returned, not null, so callers cannot tell a
                // failure from no ports.
                if (ret == 0) {
                    int noOfPorts = _proxy.getNumberOfComPorts();
                    for(int i=0; i < noOfPorts; i++) {
                        String portName = _proxy.getComPort(i);
                        comPortList.addComPort(portName);
                    }
                    return comPortList;
                }
                return comPortList;
            }

        };
        Object res = runTask(dets);
        return (ComPortList) res;    
    }

    //IMPORTANT: This method must be called at the end of the program. Returns true if un-init was successful
    public boolean Destroy(final int timeout)
    {
        final int time = timeout;
        ITaskDetails dets = new ITaskDetails(){
            public Object performTask(){
                return new Boolean(_proxy.Destroy(time));
            }
        };
        Object res = runTask(dets);
        boolean bool = ((Boolean) res).booleanValue();
        if (bool == true){   //destroy was successful
            _workerThread.destroyCalled();
            _workerThread.stopThread();
        }
        return bool;        
    }

}
