/*
 * Hands out one shared VtcpApiServiceImpl through a lazily created singleton factory.
 */
package com.valteza.vtcp;

public class VtcpApiServiceFactory {

    private VtcpApiServiceImpl vtcpApiService;

    private VtcpApiServiceFactory(){
        vtcpApiService = new VtcpApiServiceImpl();
    }

    public static VtcpApiServiceFactory getFactory(){
        return VtcpApiServiceFactoryHolder.instance();
    }

    public IVtcpApiService getVtcpService(){
        return vtcpApiService;
    }

    /**
     * The first getFactory call initialises the holder class and so builds the factory. JVM class
     * initialisation runs once, so every caller gets the same instance.
     */
    static class VtcpApiServiceFactoryHolder {
        private static VtcpApiServiceFactory mFactory = new VtcpApiServiceFactory();

        static VtcpApiServiceFactory instance() {
            return mFactory;
        }
    }
}
