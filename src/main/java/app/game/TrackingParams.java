package app.game;

/**
 * Collects visitor and screen values and turns them into one analytics request.
 */
public abstract class TrackingParams {
    private String account;
    private int domainHash;
    private int visitorId;
    private long firstVisit;
    private long previousVisit;
    private long currentVisit;
    private int visitCount;
    private int colorDepth;
    private int screenWidth;
    private int screenHeight;

    /**
     * -1 marks a screen value as unknown. buildRequest leaves out any parameter still at -1.
     */
    public TrackingParams() {
        this.screenHeight = -1;
        this.screenWidth = -1;
        this.colorDepth = -1;
    }

    final void setAccount( String accountString ) {
        this.account = accountString;
    }

    final void setVisitorId( int visitorId ) {
        this.visitorId = visitorId;
    }

    final void setDomainHash( int domainHash ) {
        this.domainHash = domainHash;
    }

    final void setFirstVisit( long firstVisit ) {
        this.firstVisit = firstVisit;
    }

    final void setPreviousVisit( long previousVisit ) {
        this.previousVisit = previousVisit;
    }

    final void setCurrentVisit( long currentVisit ) {
        this.currentVisit = currentVisit;
    }

    final void setVisitCount( int visitCount ) {
        this.visitCount = visitCount;
    }

    final void setScreenHeight( int screenHeight ) {
        this.screenHeight = screenHeight;
    }

    final void setScreenWidth( int screenWidth ) {
        this.screenWidth = screenWidth;
    }

    final void setColorDepth( int depth ) {
        this.colorDepth = depth;
    }

    AnalyticsRequest buildRequest() {
        AnalyticsRequest request = new AnalyticsRequest();
        request.setParam( "utmac", this.account );
        // Packs the visit fields into one dot-separated cookie value. For example, hash 7, id 5
        // and count 3 give "__utma%3D7.5.<first>.<prev>.<cur>.3;".
        request.setParam( "utmcc", "__utma%3D" + domainHash + "." + visitorId + "."
                                   + firstVisit + "." + previousVisit + "." + currentVisit
                                   + "." + visitCount + ";" );

        // Width and height are only sent as a pair. If either is unknown, utmsr is omitted.
        if ( screenWidth != -1 && screenHeight != -1 ) {
            request.setParam( "utmsr", new StringBuffer().append( screenWidth ).append( "x" ).append( screenHeight ).toString() );
        }

        if ( colorDepth != -1 ) {
            int bits;
            StringBuffer buffer = new StringBuffer();
            // number of colors -> bits per pixel
            switch ( colorDepth ) {
                case 2:
                    bits = 1;
                    break;
                case 4:
                    bits = 2;
                    break;
                case 16:
                    bits = 4;
                    break;
                case 256:
                    bits = 8;
                    break;
                case 65536:
                    bits = 16;
                    break;
                case 16777216:
                    bits = 24;
                    break;
                default:
                    bits = 32;
            }
            request.setParam( "utmsc", buffer.append( bits ).append( "-bit" ).toString() );
        }
        return request;
    }

}
