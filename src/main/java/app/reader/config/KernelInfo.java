/*
 * Immutable record of a kernel's index, name and version, built through the create factory. equals
 * compares all three fields, and toString renders them as a JSON object with the keys
 * kernel_index, kernel_name and kernel_version.
 */
package app.reader.config;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class KernelInfo implements Serializable {
	
	private int index;
	private String name;
	private String version;
	
	private KernelInfo(int index, String name, String version)
	{
		this.index = index;
		this.name = name;
		this.version = version;
	}
	
	public static KernelInfo create(int index, String name, String version)
	{
		return new KernelInfo(index, name, version);
	}
	
	public int getIndex()
	{
		return this.index;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public String getVersion()
	{
		return this.version;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
		{
			return true;
		}
		
		if(null == obj)
		{
			return false;
		}
		
        if(this.getClass() ==  obj.getClass())
        {	  
        	KernelInfo info = (KernelInfo) obj;
        	
        	if(this.getIndex() != info.getIndex())
        	{
        		return false;
        	}
        	// Name and version are compared by calling equals on this object's values, so they
        	// must be non-null here, whereas hashCode counts a null as 0.
        	if(!this.getName().equals(info.getName()))
        	{
        		return false;
        	}
        	if(!this .getVersion().equals(info.getVersion()))
        	{
        		return false;
        	}
          
	        return true;	        						
	    }
        
        return false;		
	}	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
	      
	    result = prime * result + this.index;
	    result = prime * result + ((null == this.name) ? 0 : name.hashCode());
	    result = prime * result + ((null == this.version) ? 0 : this.version.hashCode());	  
		return result;
	}
	
	@Override
	public String toString() {
		JSONObject jsonObject=new JSONObject();
		// If put throws a JSONException, only the stack trace is printed, and the object built so
		// far is still returned.
		try {
			jsonObject.put("kernel_index", this.getIndex());
			jsonObject.put("kernel_name", this.getName());
			jsonObject.put("kernel_version", this.getVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
}
