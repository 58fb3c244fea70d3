/*
 * Plain holder for request headers, post body and URL, without serialization annotations, so
 * serializers use the field names as written.
 */
package interfaces.zsoftinterface.data.responses;

import java.util.Collection;

public class DebugRequest
{
    public Collection<String> headers;
    public String postBody;
    public String url;
}
