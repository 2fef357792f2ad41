/*
 * Builds a curl command that posts a JSON CreateSubmissionRequest to a Spark standalone REST
 * submission endpoint, then prints it to standard output without running it.
 */
package org.taldaza.test;

public class Test {

    public static void main(String[] args) {

        // The JSON passes the master URL and three HDFS input paths as application arguments,
        // names the main class and jar, and sets 2G driver memory, 30G executor memory and Kryo
        // serialization. The text is printed exactly as concatenated, so any shell quoting must be
        // correct in the literals themselves.
        String curlCommand = "curl -X POST http://192.168.1.40:6066/v1/submissions/create --header 'Content-Type:application/json;charset=UTF-8' "
                + "--data '{\"action\":\"CreateSubmissionRequest\","
                + "\"appArgs\":[\"spark://192.168.1.40:7077\",\"hdfs://192.168.1.40:8020/zy/init/relationship\",\"hdfs://192.168.1.40:8020/zy/init/org\",\"hdfs://192.168.1.40:8020/zy/init/dm2\"],"
                + "\"appResource\":\"/home/hadoop/jar/kw.graph.job.ActionJob\","
                + "\"clientSparkVersion\":\"2.2.0\","
                + "\"enviromentVariables\":{\"SPARK_ENV_LOAED\":\"1\"},"
                + "\"mainClass\":\"com.knowlegene.kw.graph.job.ActionJob\","
                + "\"sparkProperties\":{\"spark.jar\":\"/home/hadoop/jar/kw-algorithm-spark-0.0.1-SNAPSHOT.jar\","
                + "\"spark.master\":\"spark://192.168.1.40:7077\","
                + "\"spark.driver.memory\":\"2G\","
                + "\"spark.executor.memory\":\"30G\","
                + "\"spark.serializer\":\"org.apache.spark.serializer.KryoSerializer\"}"
                + "}'";
        System.out.println(curlCommand);

    }

}
